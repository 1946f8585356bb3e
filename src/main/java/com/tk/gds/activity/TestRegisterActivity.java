package com.tk.gds.activity;

import com.tk.gds.api.ApiUrls;
import com.tk.gds.login.RegisterActivity;

/** The register screen of the test login: the same form, posted to testRegisterUrl. */
public class TestRegisterActivity extends RegisterActivity {
    @Override
    protected String registerUrl() {
        return ApiUrls.testRegisterUrl;
    }
}
