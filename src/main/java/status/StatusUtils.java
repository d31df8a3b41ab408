/*
 * Treats a status response as final unless its result code is exactly "pending".
 */
package status;

import com.adyen.checkout.components.status.model.StatusResponse;

public abstract class StatusUtils {
    public static boolean isResultFinal(StatusResponse response) {
        // Calling equals on the literal means a null result code counts as final rather than
        // throwing.
        return !"pending".equals(response.getResultCode());
    }
}
