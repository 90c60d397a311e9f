/*
 * User profile as the server sends it, reused where a user's basic fields appear, such as the
 * comment Creator. Gson fills each field from the snake_case key in its @SerializedName, and the
 * getters and setters read and write the fields unchanged. Every field is a wrapper type or
 * String, so a key missing from the JSON yields null; there is no validation, defaulting or
 * derived value.
 */
package com.obraria.scenecast.network.retrofit2.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *      User Basic Class
 */
public class UserBasic {

        /**
         * Field names differ in style (bindingFb, binding_digits), but binding uses only the
         * annotation strings, so those must match the JSON while the Java names may change freely;
         * the accessors follow the field names, as in getBinding_digits.
         */
        @SerializedName("binding_fb")
        @Expose
        private Boolean bindingFb;
        @SerializedName("binding_digits")
        @Expose
        private Boolean binding_digits;
        @SerializedName("bio")
        @Expose
        private String bio;
        /**
         * cdt, cf, mdt and sdt stay raw strings exactly as received; nothing here parses or checks
         * them.
         */
        @SerializedName("cdt")
        @Expose
        private String cdt;
        @SerializedName("cf")
        @Expose
        private String cf;
        /**
         * Counters are Integer: {"cnt_like": 3} gives getCntLike() == 3, {} gives null, 3.0 is
         * accepted as 3, and 3.5 makes Gson throw JsonSyntaxException because the value is not a
         * whole int.
         */
        @SerializedName("cnt_friend")
        @Expose
        private Integer cntFriend;
        @SerializedName("cnt_like")
        @Expose
        private Integer cntLike;
        /**
         * The key "cntp_scsession" differs from "cnt_session" in the session user Basic class, so
         * the same payload fills the counter in only one of the two classes.
         */
        @SerializedName("cntp_scsession")
        @Expose
        private Integer cntpScsession;
        @SerializedName("full_name")
        @Expose
        private String fullName;
        @SerializedName("head_picture")
        @Expose
        private String headPicture;
        /**
         * Boxed Integer; == between two ids compares references and may be false for equal values
         * above 127, so compare them with equals.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("locale")
        @Expose
        private String locale;
        @SerializedName("mdt")
        @Expose
        private String mdt;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("sdt")
        @Expose
        private String sdt;
        @SerializedName("user_name")
        @Expose
        private String userName;

        /**
         * Getters return the stored object directly; the Boolean getters return null, not false,
         * when the key was missing.
         */
        public Boolean getBindingFb() {
                return bindingFb;
        }

        public Boolean getBinding_digits() {
                return binding_digits;
        }

        public String getBio() {
                return bio;
        }

        public String getCdt() {
                return cdt;
        }

        public String getCf() {
                return cf;
        }

        public Integer getCntFriend() {
                return cntFriend;
        }

        public Integer getCntLike() {
                return cntLike;
        }

        public Integer getCntpScsession() {
                return cntpScsession;
        }

        public String getFullName() {
                return fullName;
        }

        public String getHeadPicture() {
                return headPicture;
        }

        public Integer getId() {
                return id;
        }

        public String getLocale() {
                return locale;
        }

        public String getMdt() {
                return mdt;
        }

        public String getProfilePicture() {
                return profilePicture;
        }

        public String getSdt() {
                return sdt;
        }

        public String getUserName() {
                return userName;
        }

        public void setBindingFb(Boolean bindingFb) {
                this.bindingFb = bindingFb;
        }

        public void setBinding_digits(Boolean binding_digits) {
                this.binding_digits = binding_digits;
        }

        public void setBio(String bio) {
                this.bio = bio;
        }

        public void setCdt(String cdt) {
                this.cdt = cdt;
        }

        public void setCf(String cf) {
                this.cf = cf;
        }

        public void setCntFriend(Integer cntFriend) {
                this.cntFriend = cntFriend;
        }

        public void setCntLike(Integer cntLike) {
                this.cntLike = cntLike;
        }

        public void setCntpScsession(Integer cntpScsession) {
                this.cntpScsession = cntpScsession;
        }

        public void setFullName(String fullName) {
                this.fullName = fullName;
        }

        public void setHeadPicture(String headPicture) {
                this.headPicture = headPicture;
        }

        public void setId(Integer id) {
                this.id = id;
        }

        public void setLocale(String locale) {
                this.locale = locale;
        }

        public void setMdt(String mdt) {
                this.mdt = mdt;
        }

        public void setProfilePicture(String profilePicture) {
                this.profilePicture = profilePicture;
        }

        public void setSdt(String sdt) {
                this.sdt = sdt;
        }

        public void setUserName(String userName) {
                this.userName = userName;
        }
}
