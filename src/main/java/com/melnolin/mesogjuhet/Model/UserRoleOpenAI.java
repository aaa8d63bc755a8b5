/*
 * Maps each chat message role to the lowercase string that the OpenAI chat API expects in a
 * message's role field.
 */
package com.melnolin.mesogjuhet.Model;

public enum UserRoleOpenAI {
    USER("user"),
    ASSISTANT("assistant"),
    SYSTEM("system");

    private final String rawValue;

    UserRoleOpenAI(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return rawValue;
    }
}
