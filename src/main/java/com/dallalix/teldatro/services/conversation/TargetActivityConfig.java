/*
 * Two static fields shared across the whole process. Both stay null until some caller assigns
 * them, and nothing synchronizes access to them.
 */
package com.dallalix.teldatro.services.conversation;

/**
 * The screen to open after a guest sign-in (package and class name); unset, the signing-in screen
 * gets the result instead.
 */
public class TargetActivityConfig {
    public static String packageName;
    public static String className;
}
