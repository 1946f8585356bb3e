package com.tk.gds.utils;

/** Checks the form of a mainland mobile number: 11 digits starting with 1. */
public final class PhoneValidator {
    private PhoneValidator() {
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
