/*
 * Wraps another SSL socket factory and limits each socket it hands out to the TLSv1.1 and TLSv1.2
 * protocols. Every createSocket overload forwards to the delegate and passes the result through
 * one helper. The cipher-suite queries are forwarded unchanged.
 */
package com.velletix.xinyanoklsdk.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends javax.net.ssl.SSLSocketFactory {

    //只启用TLSv1.1与TLSv1.2
   private static final String[] ENABLED_PROTOCOLS = { "TLSv1.1", "TLSv1.2" };
   final SSLSocketFactory delegate;

   public TlsSocketFactory(SSLSocketFactory delegate) {
       this.delegate = delegate;
   }

   /**
    * Sockets that are not SSLSocket instances are returned untouched. setEnabledProtocols throws
    * IllegalArgumentException if the platform does not support one of the listed protocols.
    */
   private Socket applyEnabledProtocols(Socket socket) {
       if (socket instanceof SSLSocket) {
           ((SSLSocket) socket).setEnabledProtocols(ENABLED_PROTOCOLS);
       }
       return socket;
   }

   @Override
   public Socket createSocket(String host, int port) throws IOException {
       return applyEnabledProtocols(delegate.createSocket(host, port));
   }

   @Override
   public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
       return applyEnabledProtocols(delegate.createSocket(host, port, localHost, localPort));
   }

   @Override
   public Socket createSocket(InetAddress host, int port) throws IOException {
       return applyEnabledProtocols(delegate.createSocket(host, port));
   }

   @Override
   public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
       return applyEnabledProtocols(delegate.createSocket(address, port, localAddress, localPort));
   }

   /**
    * Layers TLS over an existing connected socket s; autoClose decides whether closing the TLS
    * socket also closes s.
    */
   @Override
   public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
       return applyEnabledProtocols(delegate.createSocket(s, host, port, autoClose));
   }

   @Override
   public String[] getDefaultCipherSuites() {
       return delegate.getDefaultCipherSuites();
   }

   @Override
   public String[] getSupportedCipherSuites() {
       return delegate.getSupportedCipherSuites();
   }
}
