/*
 * Runs one expression end to end: adds a classpath XML config location, gets the Expression named
 * "gs", puts two false flags into a SimpleContext, evaluates a condition over both and prints the
 * result.
 */
import com.rensaza.expression.Expression;
import com.rensaza.expression.component.context.SimpleContext;
import com.rensaza.expression.config.ConfigurationFactory;

/**
 * 表达示测试
 */
public class ExprTest {
  
  /**
   * MAIN方法
   * 
   * @param args
   * @throws Exception
   */
  public static void main(String[] args) throws Exception {
    ConfigurationFactory.addConfigLocation("classpath:bjaic-expr-config.xml");
    Expression expression = Expression.getInstance("gs");
    SimpleContext context = new SimpleContext();
    context.put("isBoard", false);
    context.put("isSuped", false);
    Object result = expression.run("isBoard ==false && isSuped==false", context);
    System.out.println(result);
  }
  
}
