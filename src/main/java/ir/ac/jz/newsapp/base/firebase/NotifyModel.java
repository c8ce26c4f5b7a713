/*
 * Declares a type with no fields or methods of its own.
 */
package ir.ac.jz.newsapp.base.firebase;

public class NotifyModel {
}
