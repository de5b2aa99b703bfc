/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.security;

import jenkins.model.Jenkins;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.AuthorityUtils;

/**
 * Access control of the host.
 */
public final class ACL {

    /**
     * The host itself, which holds every permission.
     */
    public static final Authentication SYSTEM2 = UsernamePasswordAuthenticationToken.authenticated("SYSTEM", null, AuthorityUtils.createAuthorityList(Jenkins.ADMINISTER));

    private ACL() {
    }
}
