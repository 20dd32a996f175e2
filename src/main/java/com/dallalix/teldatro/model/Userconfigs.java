/*
 * Models a user's configuration as two lists: the roles, each naming the privilege ids it grants,
 * and a privilege tree of top-level entries with one level of children. Roles, privileges and
 * children each carry an isCheck int flag beside their id and name. Role ids are strings and
 * privilege ids are ints. A role refers to privileges only through RolePrivilegesBean.privilegeId,
 * so the link is made by matching that number against privilege ids, not by object reference.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class Userconfigs {
    /**
     * Both lists stay null until set, and the getters return the held list itself, so changes made
     * through a returned list affect this object.
     */
    private List<RolesBean> roles;
    private List<PrivilegesBean> privileges;

    public List<RolesBean> getRoles() {
        return roles;
    }

    public void setRoles(List<RolesBean> roles) {
        this.roles = roles;
    }

    public List<PrivilegesBean> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(List<PrivilegesBean> privileges) {
        this.privileges = privileges;
    }

    /**
     * One role: its string id, its name, its isCheck flag and the privileges it grants.
     */
    public static class RolesBean {
        private int isCheck;
        private String id;
        /**
         * Holds only privilege ids; the names live in the privileges tree.
         */
        private List<RolePrivilegesBean> rolePrivileges;
        private String roleName;

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<RolePrivilegesBean> getRolePrivileges() {
            return rolePrivileges;
        }

        public void setRolePrivileges(List<RolePrivilegesBean> rolePrivileges) {
            this.rolePrivileges = rolePrivileges;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }

    /** A privilege a role grants. */
    public static class RolePrivilegesBean {
        private int privilegeId;

        public int getPrivilegeId() {
            return privilegeId;
        }

        public void setPrivilegeId(int privilegeId) {
            this.privilegeId = privilegeId;
        }
    }

    /**
     * A top-level privilege with its int id, its name, its isCheck flag and its nested child
     * privileges.
     */
    public static class PrivilegesBean {
        private int isCheck;
        private int id;
        private String privilegeName;
        private List<ChildrenBean> children;

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrivilegeName() {
            return privilegeName;
        }

        public void setPrivilegeName(String privilegeName) {
            this.privilegeName = privilegeName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * A child privilege with the same id, name and flag as its parent but no children of its
         * own, so the tree is two levels deep.
         */
        public static class ChildrenBean {
            private int isCheck;
            private int id;
            private String privilegeName;

            public int getIsCheck() {
                return isCheck;
            }

            public void setIsCheck(int isCheck) {
                this.isCheck = isCheck;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPrivilegeName() {
                return privilegeName;
            }

            public void setPrivilegeName(String privilegeName) {
                this.privilegeName = privilegeName;
            }
        }
    }
}
