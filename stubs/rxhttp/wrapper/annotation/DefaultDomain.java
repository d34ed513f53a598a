/*
 * Stand-in for RxHttp (not served by any registry): marks the field whose value prefixes every
 * relative request path (see rxhttp.wrapper.param.RxHttp).
 */
package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface DefaultDomain {
}
