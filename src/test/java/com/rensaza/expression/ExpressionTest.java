/*
 * Tests the expression language configured under the name "gs": operator precedence, each operator
 * symbol, built-in functions, exact decimal arithmetic, numeric text, comparisons involving text
 * and null, the name collector and syntax error messages. The Expression instance is static and
 * loaded once for the whole class. The SimpleContext is an instance field, and JUnit makes a new
 * test object for each test method, so names put in one test never reach another. The run helper
 * evaluates a text against that per-test context.
 */
package com.rensaza.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rensaza.expression.component.context.SimpleContext;
import com.rensaza.expression.component.tool.namingobjectcollect.NamingObjectCollector;
import com.rensaza.expression.config.ConfigurationFactory;
import com.rensaza.expression.core.lang.UnsupportedArgumentException;
import com.rensaza.rule.core.RuleParameter;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 表达式语言：配置 gs 的运算符、函数和语法
 */
public class ExpressionTest {

  /**
   * Set only in loadConfiguration and shared by every test.
   */
  private static Expression expression;
  
  private final SimpleContext context = new SimpleContext();
  
  @BeforeClass
  public static void loadConfiguration() {
    // The configuration is added before getInstance is asked for "gs".
    ConfigurationFactory.addConfigLocation("classpath:bjaic-expr-config.xml");
    // 同一位置再次加载不改变配置
    ConfigurationFactory.addConfigLocation("classpath:bjaic-expr-config.xml");
    expression = Expression.getInstance("gs");
  }
  
  private Object run(String expr) {
    return expression.run(expr, context);
  }
  
  @Test
  public void exprTestExpression() {
    context.put("isBoard", false);
    context.put("isSuped", false);
    // Both flags are false, so both comparisons hold and && gives true. Once isSuped is true, the
    // right side is false and so is the whole expression.
    assertEquals(true, run("isBoard ==false && isSuped==false"));
    context.put("isSuped", true);
    assertEquals(false, run("isBoard ==false && isSuped==false"));
  }
  
  @Test
  public void precedenceAndGrouping() {
    // Worked cases: 1 + 2 * 3 is 1 + 6 = 7, so * binds tighter than +. "(1, 2)" gives the last
    // value. 7 - 4 - 2 is (7 - 4) - 2 = 1; grouping from the right would give 5. In "1 < 2 == 2 <
    // 3" both comparisons run first and true == true holds. "false && false || true" is (false &&
    // false) || true, so && binds tighter than ||.
    assertEquals(7, run("1 + 2 * 3"));
    assertEquals(9, run("(1 + 2) * 3"));
    assertEquals(2, run("(1, 2)"));
    assertEquals(1, run("7 - 4 - 2"));
    assertEquals(true, run("1 < 2 == 2 < 3"));
    assertEquals(true, run("false && false || true"));
    assertEquals(false, run("!true && true"));
    assertEquals(-6, run("-2 * 3"));
  }
  
  @Test
  public void operatorsThroughTheirSymbols() {
    context.put("x", 5);
    context.put("flag", true);
    context.put("row", Collections.singletonMap("ruleMsg", "ok"));
    assertEquals(8, run("x + 3"));
    assertEquals("ab", run("\"a\" + \"b\""));
    assertEquals(2, run("x - 3"));
    assertEquals(15, run("x * 3"));
    // 5 / 2 gives 2.5, not a truncated integer 2.
    assertEquals(2.5, run("x / 2"));
    assertEquals(2, run("x % 3"));
    assertEquals(-5, run("-x"));
    assertEquals(false, run("!flag"));
    assertEquals(true, run("flag || false"));
    assertEquals(true, run("x < 6"));
    assertEquals(true, run("x > 4"));
    assertEquals(true, run("x <= 5"));
    assertEquals(false, run("x >= 6"));
    assertEquals(true, run("x != 4"));
    assertEquals(true, run("x == 5"));
    assertEquals("ok", run("row.ruleMsg"));
    assertEquals(1.5, run("1.5"));
    // The escaped quote stays in the text, so the result is a, a quote, then b.
    assertEquals("a\"b", run("\"a\\\"b\""));
    assertEquals(null, run("null"));
  }
  
  @Test
  public void functionsByName() {
    context.put("x", 5);
    // if returns its second argument when the condition holds and its third otherwise.
    assertEquals("big", run("if(x > 1, \"big\", \"small\")"));
    assertEquals("small", run("if(x > 9, \"big\", \"small\")"));
    assertEquals(6, run("sum(1, 2, 3)"));
    assertEquals(7, run("max(3, 7, 5)"));
    assertEquals(3, run("min(3, 7, 5)"));
    // avg gives the Double 2.0 for integer arguments, while sum gives the integer 6.
    assertEquals(2.0, run("avg(1, 2, 3)"));
    assertEquals(0, run("count()"));
    assertEquals(3, run("abs(-3)"));
    // An unknown name reads as null, so nvl falls back to "d".
    assertEquals("d", run("nvl(missing, \"d\")"));
    assertEquals(true, run("isNull(missing) && startWith(\"abc\", \"ab\")"));
    try {
      // Text that is not a number makes abs throw, and the message begins with the function name.
      run("abs(\"x\")");
      fail();
    }
    catch (UnsupportedArgumentException e) {
      assertTrue(e.getMessage().startsWith("abs"));
    }
  }
  
  @Test
  public void decimalArithmeticKeepsExactDigits() {
    context.put("amount", new BigDecimal("10"));
    // 10 / 3 is rounded to 34 significant digits, the precision of MathContext.DECIMAL128.
    // assertEquals on BigDecimal also compares scale: 10 * 0.1 must be "1.0", not "1". The result
    // 0.01 also shows there is no binary double error.
    assertEquals(new BigDecimal("3.333333333333333333333333333333333"), run("amount / 3"));
    assertEquals(new BigDecimal("0.01"), run("0.1 / amount"));
    assertEquals(new BigDecimal("1.0"), run("amount * 0.1"));
    assertEquals(new BigDecimal("10.1"), run("amount + 0.1"));
    assertEquals(new BigDecimal("9.9"), run("amount - 0.1"));
  }
  
  @Test
  public void numericTextInArithmetic() {
    // Both values are text. They are read as numbers, so avg("5", "2") = 3.5 and sum gives the
    // Double 7.0, while "5" % 2 gives the integer 1.
    context.put("a", "5");
    context.put("b", "2");
    assertEquals(3.5, run("avg(a, b)"));
    assertEquals(7.0, run("sum(a, b)"));
    assertEquals(4.0, run("a - 1"));
    assertEquals(2.5, run("a / 2"));
    assertEquals(1, run("a % 2"));
  }
  
  @Test
  public void ruleParameterAsContext() throws Exception {
    RuleParameter params = new RuleParameter().put("a", "20");
    // A RuleParameter can serve as the context. The text "20" compares numerically with 18.
    assertEquals(true, expression.run("a >= 18", params));
  }
  
  @Test
  public void comparisonOfNumbersTextAndNull() {
    context.put("count", 10L);
    context.put("amount", new BigDecimal("10.0"));
    context.put("text", "9");
    // Long 10 equals BigDecimal 10.0 despite the different scale. "10" > "9" holds because both
    // are numeric text; as plain strings "10" would sort first. "abc" < "abd" compares as text.
    // null equals an unknown name but not "". null < 1 throws, and the message begins with the
    // operator.
    assertEquals(true, run("count == amount"));
    assertEquals(true, run("\"10\" > text"));
    assertEquals(true, run("\"false\" == false"));
    assertEquals(false, run("\"abc\" == \"abd\""));
    assertEquals(true, run("\"abc\" < \"abd\""));
    assertEquals(true, run("null == missing"));
    assertEquals(true, run("null != \"\""));
    try {
      run("null < 1");
      fail();
    }
    catch (UnsupportedArgumentException e) {
      assertTrue(e.getMessage().startsWith("<"));
    }
  }
  
  @Test(expected = UnsupportedArgumentException.class)
  public void logicalOperatorRefusesNonBoolean() {
    // A number on either side of && is refused instead of being treated as true or false.
    run("1 && true");
  }
  
  @Test
  public void collectorGathersOnlyTheNamesRead() {
    // Only names read as values are collected. Function names (sqlForValue, sum), literals (null,
    // true, 1) and the property after a dot (ruleMsg) are left out. Names from the two collect
    // calls add up to five, and clear empties the set.
    NamingObjectCollector collector = new NamingObjectCollector("gs");
    collector.collect("sqlForValue(sql, flag) && row.ruleMsg == true || null == false");
    collector.collect("-count + sum(a, 1)");
    assertEquals(new HashSet<String>(Arrays.asList("sql", "flag", "row", "count", "a")),
        collector.getItemSet());
    collector.clear();
    assertTrue(collector.getItemSet().isEmpty());
  }
  
  @Test
  public void syntaxErrorsSayWhatAndWhere() {
    // Each pair holds an invalid expression and a part of the expected message. Positions count
    // from 1. "1 +" fails at the 4th character, just past its 3 characters. An unclosed string
    // fails at the 1st character, where the quote opens. A single "=" fails at the 3rd character.
    String[][] cases = {{"1 +", "第4个字符处"}, {"(1", "缺少“)”"},
        {"foo(1)", "未配置的函数“foo”"}, {"\"abc", "第1个字符处"}, {"a = 1", "第3个字符处"}};
    for (String[] c : cases) {
      try {
        run(c[0]);
        fail(c[0]);
      }
      catch (IllegalArgumentException e) {
        assertTrue(e.getMessage(), e.getMessage().contains(c[1]));
      }
    }
  }
  
}
