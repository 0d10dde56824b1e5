// Stands in for the Collective library's block position functions; the same as the Fabric copy.
package com.natamus.collective_common_forge.functions;

public class BlockPosFunctions extends com.natamus.collective_common_fabric.functions.BlockPosFunctions {
}
