/*
 * A public class with no fields or methods.
 */
package cn.com.ralrobex.watch;

public class DataBindingTriggerClass {
}
