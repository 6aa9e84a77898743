/*
 * Callbacks reporting a spin's start and the index and text it lands on.
 */
package top.zaltalor.portal.turntableview;

public interface ITurntableListener {
    void onStart();

    void onEnd(int position,String name);
}
