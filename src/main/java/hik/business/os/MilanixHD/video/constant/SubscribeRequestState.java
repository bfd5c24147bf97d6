package hik.business.os.MilanixHD.video.constant;

/**
 * The request a message subscription switch has pending: none, subscribe or unsubscribe.
 */
public enum SubscribeRequestState {
    NOMAL,
    SUBSCRIBE,
    UNSUBSCRIBE
}
