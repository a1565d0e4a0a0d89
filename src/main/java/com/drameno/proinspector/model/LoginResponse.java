/*
 * Holds the result of a login-token check and, when known, the employee code. The token result is
 * fixed at construction and has no setter. The employee code may be added later through
 * setEmployeeCode, and the one-argument constructor leaves it null.
 */
package com.drameno.proinspector.model;

public class LoginResponse {

    private String EmployeeCode;
    private String ValidateLoginTokenResult;

    public LoginResponse(String ValidateLoginTokenResult) {
        super ( );
        this.ValidateLoginTokenResult = ValidateLoginTokenResult;
    }

    public LoginResponse(String ValidateLoginTokenResult, String employeeCode) {
        super ( );
        this.ValidateLoginTokenResult = ValidateLoginTokenResult;
        this.EmployeeCode = employeeCode;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public String getValidateLoginTokenResult() {
        return ValidateLoginTokenResult;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }
}
