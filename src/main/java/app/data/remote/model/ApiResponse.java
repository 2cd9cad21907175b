/*
 * Gson sets status, message and data by field name; isSuccess and getStatus read the same flag,
 * and data stays null when the reply has none.
 */
package app.data.remote.model;

/**
 * Envelope of every backend reply: a status flag, a message and the data.
 */
public class ApiResponse<T> {
    private boolean status;
    private String message;
    private T data;

    public boolean isSuccess() {
        return status;
    }

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
