package com.dallalix.teldatro.model.conversation;

public class GroupTipMessage {
}
