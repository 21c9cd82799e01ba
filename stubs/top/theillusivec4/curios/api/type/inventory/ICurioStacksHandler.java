// Stand-in for Curios' ICurioStacksHandler: the slots of one id.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
