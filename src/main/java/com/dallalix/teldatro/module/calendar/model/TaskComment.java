package com.dallalix.teldatro.module.calendar.model;

public class TaskComment {
}
