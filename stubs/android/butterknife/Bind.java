/**
 * Stand-in for ButterKnife 7's @Bind, which the ButterKnife 8 runtime lacks: only marks a field
 * with the view id it is bound to; the binding itself is done by the class's _ViewBinding.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Bind {

    int[] value();
}
