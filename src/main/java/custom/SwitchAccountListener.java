/*
 * Callbacks for the switch-account button and for a login that completes after it.
 */
package custom;

public interface SwitchAccountListener {

    void OnSwitchAccountClicked();

    void OnAfterSuccessLoginFromSwitchAccount();
}
