/*
 * Empty subtype of ProblemListRefreshEvent, reaching handlers of either type.
 */
package com.dallalix.teldatro.event;

public class ProblemRefreshEvent extends ProblemListRefreshEvent {
}
