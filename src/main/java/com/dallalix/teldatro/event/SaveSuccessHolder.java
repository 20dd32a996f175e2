package com.dallalix.teldatro.event;

/** Posted when a problem was handled or forwarded from its detail: the problem lists reload. */
public class SaveSuccessHolder extends ProblemListRefreshEvent {
}
