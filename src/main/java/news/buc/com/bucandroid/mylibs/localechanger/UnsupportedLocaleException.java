/*
 * Package-private checked exception with no fields, message or added behaviour.
 */
package news.buc.com.bucandroid.mylibs.localechanger;

class UnsupportedLocaleException extends Exception {
}
