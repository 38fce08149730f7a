/*
 * Stand-in for the RongCloud IM model (not served by any registry): only the conversation type.
 */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE
    }
}
