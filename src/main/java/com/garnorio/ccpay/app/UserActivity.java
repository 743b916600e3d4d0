package com.garnorio.ccpay.app;

/**
 * The screen of one user, titled with the name; it shows the user as a subject's screen shows the
 * subject.
 */
public class UserActivity extends SubjectActivity {
}
