/*
 * Marks an IFlavor API interface at runtime with the name of the class that MultiFlavorProxy
 * instantiates for it.
 */
package com.calnolor.wheat.ability.flavor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FlavorInterface {

    String implClass();

}
