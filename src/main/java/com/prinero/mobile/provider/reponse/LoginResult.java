/*
 * Login response type; it adds nothing to BaseResult's fields.
 */
package com.prinero.mobile.provider.reponse;

import com.prinero.mobile.provider.base.BaseResult;

public class LoginResult extends BaseResult {
}
