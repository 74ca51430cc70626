package com.talmetec.sdk.common.helper;

import com.talmetec.sdk.common.http.error.VolleyError;

/**
 * The result callback of a server request: the parsed data T, or an error whose message is of
 * type E.
 */
public abstract class Listener<T, E> {

    public abstract void onSuccess(SuccessMessage<T> message);

    public abstract void onError(ErrorMessage message);

    /**
     * A failed request reaches onError with code -1 and the error's message.
     */
    public void errorNotifier(VolleyError error) {
        // A null error throws here. -1 marks a failure raised by the request layer.
        onError(ErrorMessage.obtain(-1, error.getMessage()));
    }

    public static class SuccessMessage<T> {
        private final T data;

        private SuccessMessage(T data) {
            this.data = data;
        }

        /**
         * Each call makes a new instance; nothing is pooled.
         */
        public static <T> SuccessMessage<T> obtain(T data) {
            return new SuccessMessage<T>(data);
        }

        public T getData() {
            return data;
        }
    }

    /**
     * Immutable: both fields are final and set once, through obtain.
     */
    public static class ErrorMessage {
        private final int code;
        private final String message;

        private ErrorMessage(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public static ErrorMessage obtain(int code, String message) {
            return new ErrorMessage(code, message);
        }

        /**
         * The code is -1 for errors coming from errorNotifier.
         */
        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ErrorMessage{code=" + code + ", message=" + message + "}";
        }
    }
}
