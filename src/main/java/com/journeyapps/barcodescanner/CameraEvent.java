package com.journeyapps.barcodescanner;

/**
 * Posted on the EventBus when the camera's state changes; the scan screen subscribes to it.
 */
public class CameraEvent {
}
