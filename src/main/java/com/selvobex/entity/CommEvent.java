/*
 * Event message whose type string tells receivers what happened. Each constructor fills only its
 * own fields and leaves the rest null or zero. SearchFriendEvent carries one nickname that cannot
 * change after construction.
 */
package com.selvobex.entity;

public class CommEvent {
    public String type;
    public String content;
    public String vivaId;
    public String waresName;
    public CommEvent(String type){
        this.type = type;
    }
    /**
     * status stays 0 for events built with any other constructor.
     */
    public CommEvent(String type, int status) {
        this.type = type;
        this.status = status;
    }
    public CommEvent(String type,String content,String vivaId,String waresName){
        this.type = type;
        this.content = content;
        this.vivaId = vivaId;
        this.waresName = waresName;
    }

    public int status;

    /**
     * A friend search by nickname, posted by the friends screen to its list.
     */
    public static class SearchFriendEvent {
        private final String nickname;

        public SearchFriendEvent(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
