/*
 * A class with no fields, whose type alone serves as the message.
 */
package ir.ac.jz.newsapp.presentation.event;

public class RefreshTokenExpired {

    public RefreshTokenExpired() {
    }
}
