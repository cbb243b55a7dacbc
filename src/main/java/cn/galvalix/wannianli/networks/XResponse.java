/*
 * Generic response envelope with a status code, a message and a typed payload, meant to be filled
 * from JSON by Gson.
 */
package cn.galvalix.wannianli.networks;

public class XResponse<T> {
    private int code;
    private String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
