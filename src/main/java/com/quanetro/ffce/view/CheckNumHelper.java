package com.quanetro.ffce.view;

import java.security.SecureRandom;

/**
 * The picture-free check code shown on the login and ID-card screens: four letters or digits,
 * checked on the device only.
 */
public class CheckNumHelper {

    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;
    private static CheckNumHelper instance;

    private final SecureRandom random = new SecureRandom();
    private String code = "";

    public static synchronized CheckNumHelper getInstance() {
        if (instance == null) {
            instance = new CheckNumHelper();
        }
        return instance;
    }

    /**
     * A new code, kept as the current one.
     */
    public String generateCode() {
        StringBuilder sb = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        return code;
    }

    public void createCode() {
        generateCode();
    }

    public String getCode() {
        return code;
    }
}
