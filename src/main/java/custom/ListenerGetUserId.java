/*
 * Receives the stored user id, name, login response and token, or a failure.
 */
package custom;

public interface ListenerGetUserId {

    void onSuccess(String userId, String userName, String jsonLoginApiResponse, String token);

    void onFailure();
}
