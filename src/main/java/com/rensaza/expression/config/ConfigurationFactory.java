/*
 * Loads XML configuration files from the class path into a static registry of named Configuration
 * objects and serves lookups from it. Both methods synchronize on the class, so loading and lookup
 * never run at the same time. Each function element is instantiated once through its no-argument
 * constructor, and that one instance serves every engine using the configuration.
 */
package com.rensaza.expression.config;

import com.rensaza.expression.component.function.DefaultValueFunction;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 表达式配置的加载和查找
 * 
 * <pre>
 * &lt;configurations&gt;
 *   &lt;configuration name="gs"&gt;
 *     &lt;function name="+" class="...Plus"/&gt;
 *   &lt;/configuration&gt;
 * &lt;/configurations&gt;
 * </pre>
 * 
 * 没有 class 的函数使用 DefaultValueFunction。
 */
public class ConfigurationFactory {

  private static final String CLASSPATH_PREFIX = "classpath:";
  
  /**
   * Locations already loaded, checked first so repeated calls are no-ops.
   */
  private static final Set<String> locations = new HashSet<String>();
  
  private static final Map<String, Configuration> configurations = new HashMap<String, Configuration>();
  
  /**
   * 加载配置文件，已加载的位置不再加载
   * 
   * @param location
   *          配置文件在类路径中的位置，如 classpath:bjaic-expr-config.xml
   */
  public static synchronized void addConfigLocation(String location) {
    if (locations.contains(location)) {
      return;
    }
    
    // "classpath:rules.xml" becomes "rules.xml". A location without the prefix is used unchanged
    // as a class-path resource name.
    String resource = location.startsWith(CLASSPATH_PREFIX) ? location
        .substring(CLASSPATH_PREFIX.length()) : location;
    InputStream in = ConfigurationFactory.class.getClassLoader()
        .getResourceAsStream(resource);
    if (null == in) {
      throw new IllegalArgumentException("未找到表达式配置文件：" + location);
    }
    
    try (InputStream stream = in) {
      NodeList configNodes = DocumentBuilderFactory.newInstance()
          .newDocumentBuilder().parse(stream).getElementsByTagName("configuration");
      for (int i = 0; i < configNodes.getLength(); i++) {
        Element configElement = (Element) configNodes.item(i);
        String name = configElement.getAttribute("name");
        // Configuration elements with the same name, in one file or across files, merge into one
        // Configuration. A later function with a repeated name replaces the earlier one.
        Configuration configuration = configurations.get(name);
        if (null == configuration) {
          configuration = new Configuration();
          configurations.put(name, configuration);
        }
        
        NodeList functionNodes = configElement.getElementsByTagName("function");
        for (int j = 0; j < functionNodes.getLength(); j++) {
          Element functionElement = (Element) functionNodes.item(j);
          // DOM getAttribute returns an empty string for an absent attribute, so a function
          // element without class falls back to DefaultValueFunction.
          String className = functionElement.getAttribute("class");
          if (className.isEmpty()) {
            className = DefaultValueFunction.class.getName();
          }
          configuration.putFunction(functionElement.getAttribute("name"),
              Class.forName(className).newInstance());
        }
      }
    }
    catch (Exception e) {
      // Parse, class loading, instantiation and putFunction failures are all rewrapped here. The
      // missing-resource case above is thrown directly, unwrapped.
      throw new IllegalArgumentException("加载表达式配置文件 " + location + " 出错："
          + e.getMessage(), e);
    }
    // Recorded only after a successful load, so a location that failed can be tried again by a
    // later call.
    locations.add(location);
  }
  
  /**
   * 取配置
   * 
   * @param name
   *          配置名称
   * @return 配置
   */
  public static synchronized Configuration getConfiguration(String name) {
    // The name must match a configuration element's name attribute exactly.
    Configuration configuration = configurations.get(name);
    if (null == configuration) {
      throw new IllegalArgumentException("未找到表达式配置：" + name);
    }
    return configuration;
  }
  
}
