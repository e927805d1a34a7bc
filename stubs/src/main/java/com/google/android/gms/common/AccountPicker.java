// Plain stand-in for Google Play services' com.google.android.gms.common.AccountPicker (Google Play
// services are not added), as called by google-api-client-android's GoogleAccountCredential: the
// account chooser intent is the platform's (AccountManager); its result carries
// AccountManager.KEY_ACCOUNT_NAME as the real one does.
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class AccountPicker {

    private AccountPicker() {
    }

    public static Intent newChooseAccountIntent(Account selectedAccount, ArrayList<Account> allowableAccounts,
            String[] allowableAccountTypes, boolean alwaysPromptForAccount, String descriptionOverrideText,
            String addAccountAuthTokenType, String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
        // alwaysPromptForAccount is dropped here; the real AccountPicker passes it on to decide
        // whether the chooser must appear.
        return AccountManager.newChooseAccountIntent(selectedAccount, allowableAccounts, allowableAccountTypes,
                descriptionOverrideText, addAccountAuthTokenType, addAccountRequiredFeatures, addAccountOptions);
    }
}
