/*
 * Stand-in API server (see ApiServer): an error answer (code 0).
 */
package apistub;

public class ApiError extends RuntimeException {

    public ApiError(String message) {
        super(message);
    }
}
