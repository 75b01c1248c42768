package com.quavozo.android.entity;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.util.List;

/**
 * A group of interest tags (v1/user/gettags): the group name and its tags.
 */
public class HobbyItem {

    @SerializedName("name")
    private String name;
    @SerializedName("tags")
    private List<MHobby> tags;

    public String getName() {
        return name;
    }

    public List<MHobby> getTags() {
        return tags;
    }

    /**
     * One tag. state "1" means the user has chosen it; classes "1" lays the tag out at its own
     * width, anything else in a 4-column grid. The header fields are client-only: MyHobbyActivity
     * inserts header entries (built from a null JSONObject) to start each group's section.
     */
    public static class MHobby {

        @SerializedName("id")
        private String id;
        @SerializedName("tag")
        private String tag;
        @SerializedName("state")
        private String state;
        @SerializedName("classes")
        private String classes;
        private transient boolean header;
        private transient String headerName;
        private transient int sectionFirstPosition;

        /**
         * A null jsonObject leaves every field unset, as for a section header.
         */
        public MHobby(JSONObject jsonObject) {
            if (jsonObject != null) {
                this.id = jsonObject.optString("id");
                this.tag = jsonObject.optString("tag");
                this.state = jsonObject.optString("state");
                this.classes = jsonObject.optString("classes");
            }
        }

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getClasses() {
            return classes;
        }

        public boolean isHeader() {
            return header;
        }

        public void setHeader(boolean header) {
            this.header = header;
        }

        public String getHeaderName() {
            return headerName;
        }

        public void setHeaderName(String headerName) {
            this.headerName = headerName;
        }

        public int getSectionFirstPosition() {
            return sectionFirstPosition;
        }

        public void setSectionFirstPosition(int sectionFirstPosition) {
            this.sectionFirstPosition = sectionFirstPosition;
        }
    }
}
