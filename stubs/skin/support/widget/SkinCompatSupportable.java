/*
 * Stand-in for skin-support (skin.support, not served):  a view or page that re-reads its skinned resources.
 */
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
