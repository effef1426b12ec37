package com.Alvevo.models;

/**
 * The notification (push token) reply. Callers read nothing from it.
 */
public class NotificationResponse {
}
