package hik.business.os.MilanixMobile.core.push;

/**
 * Last step of a push registration: the provider's client calls onFinish once its attempt ends,
 * and the listener goes on to the server.
 */
public interface PushRegisterListener extends PushCallback {
}
