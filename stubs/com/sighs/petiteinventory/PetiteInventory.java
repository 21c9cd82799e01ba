// Stand-in for Petite Inventory's mod class, so that a run can load it (ModList.isLoaded("petiteinventory")).
package com.sighs.petiteinventory;

import net.minecraftforge.fml.common.Mod;

@Mod("petiteinventory")
public class PetiteInventory {
}
