package hik.business.os.MilanixHD.video.business.observable.param;

/**
 * Posted on the EventBus when the user asks to mark the vehicle-check picture on screen.
 */
public class CarCheckMarkEvent {
}
