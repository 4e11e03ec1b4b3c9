/*
 * An event handler record that intercepts: EvtHierarchy puts it ahead of the plain handlers, and
 * the dispatch in CoreImp tells it apart from them by its class.
 */
package core.base;

public class EvtInterceptorInfo extends EvtHandlerInfo {
  EvtInterceptorInfo(Module module, Object eventHandlerContainer,
                     String handlerMethodName, int executionType) {
    super(module, eventHandlerContainer, handlerMethodName, executionType);
  }
}
