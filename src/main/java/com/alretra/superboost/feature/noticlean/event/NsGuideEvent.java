package com.alretra.superboost.feature.noticlean.event;

/** Posted on EventBus when the notification-access guide changes step (the splash listens for it). */
public class NsGuideEvent {
}
