/*
 * Serializable result of a login, holding a token string and a carrier string. Both are set
 * together through the only constructor and can be changed later through setters; there is no
 * no-argument constructor.
 */
package cn.solbedor.mobile.tencent.phone.auth.model;

import java.io.Serializable;

public class AuthLoginResponse implements Serializable {

    private String token;
    private String carrier; // 运营商

    public AuthLoginResponse(String token, String carrier) {
        this.token = token;
        this.carrier = carrier;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
