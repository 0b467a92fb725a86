/*
 * Recursive-descent parser that turns expression text into a tree of LiteralNode, NamingObjectNode
 * and FunctionNode objects. A single cursor, pos, moves forward through the text as each method
 * consumes input, and match skips whitespace before consuming a symbol. Every operator, call and
 * parenthesis is resolved against the configuration through call, so unconfigured names fail at
 * parse time. One instance parses its text once, since pos is never reset.
 */
package com.rensaza.expression.core.parser;

import com.rensaza.expression.config.Configuration;
import com.rensaza.expression.core.ast.FunctionNode;
import com.rensaza.expression.core.ast.INode;
import com.rensaza.expression.core.ast.LiteralNode;
import com.rensaza.expression.core.ast.NamingObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 表达式语法分析，生成语法树
 * 
 * <pre>
 * 运算符由低到高：|| ; &amp;&amp; ; == != ; &lt; &gt; &lt;= &gt;= ; + - ; * / % ; 一元 - ! ; .
 * 常量：整数、小数、"字符串"（\ 转义）、true、false、null
 * 名称、函数调用 name(参数, ...)、括号 (a, b) 取最后一个值
 * </pre>
 * 
 * 运算符和函数按其在配置中的名称调用。
 */
public class Parser {

  /** 属性运算符 */
  public static final String DOT = ".";
  
  /** 一元负号在配置中的名称 */
  private static final String UMINUS = "u-";
  
  /** 括号在配置中的名称 */
  private static final String PARENTHESIS = "()";
  
  /** 二元运算符，按优先级由低到高分组，同组中长的在前 */
  private static final String[][] BINARY_OPERATORS = {{"||"}, {"&&"},
      {"==", "!="}, {"<=", ">=", "<", ">"}, {"+", "-"}, {"*", "/", "%"}};
  
  private final Configuration configuration;
  
  private final String text;
  
  /**
   * Index of the next unread character. It only ever advances.
   */
  private int pos = 0;
  
  /**
   * 构造方法
   * 
   * @param configuration
   *          表达式配置
   * @param text
   *          表达式
   */
  public Parser(Configuration configuration, String text) {
    this.configuration = configuration;
    this.text = text;
  }
  
  /**
   * 解析表达式
   * 
   * @return 语法树
   */
  public INode parse() {
    // After the full expression, anything but trailing whitespace is an error. In "a b", for
    // example, parsing stops at b and its position is reported.
    INode node = parseBinary(0);
    skipSpaces();
    if (pos < text.length()) {
      throw error(pos, "多余的“" + text.charAt(pos) + "”");
    }
    return node;
  }
  
  /**
   * Each level parses the next-higher level for its operands and then loops, so operators at the
   * same level associate to the left: a - b - c becomes -(-(a, b), c). Past the last level, the
   * unary level takes over.
   */
  private INode parseBinary(int level) {
    if (level == BINARY_OPERATORS.length) {
      return parseUnary();
    }
    
    INode left = parseBinary(level + 1);
    String operator;
    while (null != (operator = match(BINARY_OPERATORS[level]))) {
      // Offset of the operator's first character, reported if the operator is not configured.
      int at = pos - operator.length();
      left = call(operator, at, left, parseBinary(level + 1));
    }
    return left;
  }
  
  private INode parseUnary() {
    // Unary operators recurse, so - - a and !!a nest. The minus is looked up as u- to keep it
    // apart from binary minus. Both bind looser than the dot, so -a.b negates a.b.
    if (null != match("-")) {
      return call(UMINUS, pos - 1, parseUnary());
    }
    else if (null != match("!")) {
      return call("!", pos - 1, parseUnary());
    }
    
    INode node = parsePrimary();
    // The right side of a dot is always a bare name, wrapped as NamingObjectNode. Chains fold
    // left, so a.b.c becomes .(.(a, b), c).
    while (null != match(DOT)) {
      int at = pos - 1;
      node = call(DOT, at, node, new NamingObjectNode(parseName()));
    }
    return node;
  }
  
  private INode parsePrimary() {
    skipSpaces();
    if (pos >= text.length()) {
      throw error(pos, "缺少运算对象");
    }
    
    int start = pos;
    char c = text.charAt(pos);
    // Numbers must start with a digit. A leading minus is handled by the unary level, so -5
    // becomes u-(5).
    if (Character.isDigit(c)) {
      return new LiteralNode(parseNumber());
    }
    else if (c == '"') {
      return new LiteralNode(parseString());
    }
    else if (null != match("(")) {
      INode[] args = parseArguments();
      if (args.length == 0) {
        throw error(start, "括号中缺少表达式");
      }
      return call(PARENTHESIS, start, args);
    }
    else if (Character.isJavaIdentifierStart(c)) {
      String name = parseName();
      // true, false and null become literals before any call check, so they can never be read as
      // context names or called as functions.
      if ("true".equals(name) || "false".equals(name)) {
        return new LiteralNode(Boolean.valueOf(name));
      }
      else if ("null".equals(name)) {
        return new LiteralNode(null);
      }
      else if (null != match("(")) {
        return call(name, start, parseArguments());
      }
      return new NamingObjectNode(name);
    }
    throw error(pos, "无法识别的“" + c + "”");
  }
  
  /**
   * 解析 "(" 之后以 "," 分隔的参数，直到 ")"
   */
  private INode[] parseArguments() {
    List<INode> args = new ArrayList<INode>();
    // An immediate ")" means no arguments. Otherwise each comma must be followed by an expression,
    // so f(,x) and f(x,) fail with a missing operand.
    if (null == match(")")) {
      do {
        args.add(parseBinary(0));
      }
      while (null != match(","));
      
      if (null == match(")")) {
        throw error(pos, "缺少“)”");
      }
    }
    return args.toArray(new INode[args.size()]);
  }
  
  private Object parseNumber() {
    int start = pos;
    while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
      pos++;
    }
    // A fraction needs a digit after the dot. 1.5 gives Double 1.5, while 1.x leaves the dot for
    // the property operator, and "1." fails because no name follows. Digit runs beyond the int
    // range make Integer.valueOf throw NumberFormatException.
    if (pos + 1 < text.length() && text.charAt(pos) == '.'
        && Character.isDigit(text.charAt(pos + 1))) {
      pos++;
      while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
        pos++;
      }
      return Double.valueOf(text.substring(start, pos));
    }
    return Integer.valueOf(text.substring(start, pos));
  }
  
  private String parseString() {
    int start = pos;
    StringBuilder sb = new StringBuilder();
    pos++;
    while (pos < text.length()) {
      char c = text.charAt(pos++);
      if (c == '"') {
        return sb.toString();
      }
      else if (c == '\\' && pos < text.length()) {
        c = text.charAt(pos++);
        sb.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c);
      }
      else {
        sb.append(c);
      }
    }
    throw error(start, "字符串缺少结尾的“\"”");
  }
  
  private String parseName() {
    skipSpaces();
    int start = pos;
    // Identifiers follow Java identifier rules, so letters, digits, _ and $ are allowed, non-ASCII
    // letters included.
    if (pos < text.length() && Character.isJavaIdentifierStart(text.charAt(pos))) {
      pos++;
      while (pos < text.length()
          && Character.isJavaIdentifierPart(text.charAt(pos))) {
        pos++;
      }
      return text.substring(start, pos);
    }
    throw error(start, "缺少名称");
  }
  
  /**
   * 跳过空白后，若以某个符号开头则读入该符号
   * 
   * @return 读入的符号，没有时为 null
   */
  private String match(String... symbols) {
    skipSpaces();
    for (String symbol : symbols) {
      // Symbols are tried in the given order and the first match wins, which is why
      // BINARY_OPERATORS lists <= before <. Otherwise a <= b would read < and then fail on =.
      if (text.startsWith(symbol, pos)) {
        pos += symbol.length();
        return symbol;
      }
    }
    return null;
  }
  
  private void skipSpaces() {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
      pos++;
    }
  }
  
  /**
   * at is the 0-based offset of the operator or name. error reports it 1-based, so offset 0
   * appears as character 1, with the whole text quoted.
   */
  private INode call(String name, int at, INode... args) {
    Object function = configuration.getFunction(name);
    if (null == function) {
      throw error(at, "未配置的函数“" + name + "”");
    }
    return new FunctionNode(name, function, args);
  }
  
  private IllegalArgumentException error(int at, String message) {
    return new IllegalArgumentException("表达式“" + text + "”第" + (at + 1)
        + "个字符处" + message);
  }
  
}
