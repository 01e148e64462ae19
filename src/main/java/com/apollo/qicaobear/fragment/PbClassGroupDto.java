package com.apollo.qicaobear.fragment;

/**
 * A class group as the group search gives it. The search's generated types reached it through
 * fragments().pbClassGroupDto(); both give the group itself here.
 */
public class PbClassGroupDto {
    private Integer groupId;
    private Integer joinStatus;
    private String accessType;
    private String groupName;
    private String groupAvatar;
    private String groupIntro;
    private Integer memberCount;

    public PbClassGroupDto fragments() {
        return this;
    }

    public PbClassGroupDto pbClassGroupDto() {
        return this;
    }

    public Integer groupId() {
        return groupId;
    }

    /** 0: not a member yet; otherwise a member. */
    public Integer joinStatus() {
        return joinStatus;
    }

    /** "FreeAccess": anyone may join; otherwise joining is asked for. */
    public String accessType() {
        return accessType;
    }

    public String groupName() {
        return groupName;
    }

    public String groupAvatar() {
        return groupAvatar;
    }

    public String groupIntro() {
        return groupIntro;
    }

    public Integer memberCount() {
        return memberCount;
    }
}
