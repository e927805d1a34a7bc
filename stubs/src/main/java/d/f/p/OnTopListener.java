// Plain stand-in for the second ad SDK's callback d.f.p.OnTopListener (SDK not served by any registry).
package d.f.p;

public interface OnTopListener {
    boolean isAppForeground();
}
